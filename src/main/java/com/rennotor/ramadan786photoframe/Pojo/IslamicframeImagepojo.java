/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.rennotor.ramadan786photoframe.Pojo;

public class IslamicframeImagepojo {
}
