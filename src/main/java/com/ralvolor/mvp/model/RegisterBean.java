/*
 * Declares an empty model type with no fields or methods.
 */
package com.ralvolor.mvp.model;

public class RegisterBean {}
