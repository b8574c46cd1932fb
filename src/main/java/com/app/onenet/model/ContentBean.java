/*
 * Extends DraftBody so the same object can go to DBHelper.saveDraft, which writes only the
 * DraftBody fields into body.
 */
package com.app.onenet.model;

/**
 * What a writing screen hands to OneNetService (op 2 post, 3 comment, 4 repost): the draft body
 * and, when it came from the draft box, that draft and its row.
 */
public class ContentBean extends Draft.DraftBody {
	private static final long serialVersionUID = 1L;
	/** 0 new post, 1 repost, 2 comment */
	public int type;
	public Draft draft;
	public int position = -1;
}
