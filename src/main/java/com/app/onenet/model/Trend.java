/*
 * A serializable type with no fields of its own beyond the version id.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * A hot topic of a platform (TrendList, WeiboTrendList).
 */
public class Trend implements Serializable {

	private static final long serialVersionUID = 1L;
}
