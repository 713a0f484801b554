/*
 * An empty model type holding only an empty nested PublicRecord.
 */
package com.ralvolor.mvp.model;

public class PublicRecordBean { public static class PublicRecord {} }
