/*
 * Adds no fields to Base, so BCDetailVoteParse yields only what Base itself holds.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

public class BCDetailVote extends Base {
}
