package com.calrinex.library.data;

/**
 * Marker for the app's data beans. Beans that travel in a Bundle or Intent implement
 * Serializable themselves.
 */
public interface BaseBean {
}
