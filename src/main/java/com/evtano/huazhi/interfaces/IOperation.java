/*
 * Contract for a reversible action: back undoes it, forward reapplies it.
 */
package com.evtano.huazhi.interfaces;

public interface IOperation {

	public abstract void back();

	public abstract void forward();

}
