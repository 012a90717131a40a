/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class QueryDataEvent {
}
