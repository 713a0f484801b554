/*
 * An empty model type holding only an empty nested ContentBean.
 */
package com.ralvolor.mvp.model;

public class PrivatePileBean { public static class ContentBean {} }
