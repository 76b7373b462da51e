// Stand-in for the Efun SDK's EfunCommand: one unit of work (a server call) whose answer is its response.
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

public abstract class EfunCommand {

	/**
	 * The answer execute() sets; null until then, and null when execute() fails before it.
	 */
	protected String response;
	private String commandMsg;
	private EfunCommandCallBack callback;

	/**
	 * Does the work; runs off the main thread (EfunCommandAsyncTask).
	 */
	public abstract void execute() throws Exception;

	public String getResponse() {
		return response;
	}

	/**
	 * The text shown while the command runs ("waiting...").
	 */
	public void setCommandMsg(String commandMsg) {
		this.commandMsg = commandMsg;
	}

	public String getCommandMsg() {
		return commandMsg;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}

	public EfunCommandCallBack getCallback() {
		return callback;
	}
}
