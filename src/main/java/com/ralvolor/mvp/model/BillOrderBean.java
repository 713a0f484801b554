/*
 * Declares an empty BillOrderBean type that has no fields or methods.
 */
package com.ralvolor.mvp.model;

public class BillOrderBean {}
