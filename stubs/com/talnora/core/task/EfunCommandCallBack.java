// Stand-in for the Efun SDK's EfunCommandCallBack: told on the main thread when a command has run.
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {

	void cmdCallBack(EfunCommand command);
}
