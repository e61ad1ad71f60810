package com.allarix.app.adapter;

/** The type of MyEvents' unused adapter field; nothing builds one. */
public class EventTypeAdapter {
}
