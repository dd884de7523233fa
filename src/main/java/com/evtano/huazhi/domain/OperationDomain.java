/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.evtano.huazhi.domain;

public class OperationDomain {
	
}
