// Stand-in for the Efun SDK's base of the pay products it loads.
package com.talnora.interfaces.common;

public abstract class EfunBaseProduct {
}
