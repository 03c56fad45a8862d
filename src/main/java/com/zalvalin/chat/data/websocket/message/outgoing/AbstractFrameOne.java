/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zalvalin.chat.data.websocket.message.outgoing;

public abstract class AbstractFrameOne {}
