package com.app.onenet.model;

/**
 * 当前用户信息
 *
 */
public class CurrentUser {
}
