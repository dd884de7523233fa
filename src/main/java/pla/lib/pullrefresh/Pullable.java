/*
 * Declares two boolean queries that say whether pulling down or up is allowed.
 */
package pla.lib.pullrefresh;

public interface Pullable {	
	boolean canPullDown(); 	
	boolean canPullUp();
}
