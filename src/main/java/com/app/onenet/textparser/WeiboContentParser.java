/*
 * Builds clickable text for posts and blog titles. parse scans the text with one regex and
 * attaches a click span to each match. On click, the span picks a screen by the match's first
 * character and passes the match, stripped of its markers, plus authId as intent extras.
 * parseTitle makes the whole title one span that opens an article screen with its id and author
 * names. A single shared instance is kept.
 */
package com.app.onenet.textparser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.onenet.activity.ArticleDetailActivity;
import com.app.onenet.activity.WeiboPersonalInfoActivity;
import com.app.onenet.activity.WeiboRedirectListActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the @names, #topics# and links of a post into spans that open the person, the topic's
 * posts or the page; authId is the account the opened screen works with.
 */
public class WeiboContentParser {

	/**
	 * Three alternatives: @ followed by word characters, CJK ideographs or hyphens; a pair of #
	 * with no # between them; an http or https url of url characters. Matches never overlap, since
	 * find resumes after each one.
	 */
	private static final Pattern LINKS = Pattern
			.compile("@[\\w\\u4e00-\\u9fa5-]+|#[^#]+#|https?://[\\w\\-./?=&%#:~+]+");

	private static WeiboContentParser instance;

	public static synchronized WeiboContentParser getInstance(Context context) {
		if (instance == null) {
			instance = new WeiboContentParser();
		}
		return instance;
	}

	public CharSequence parse(String text, final String authId) {
		// Null text becomes an empty span string, which gets no spans.
		SpannableString content = new SpannableString(text == null ? "" : text);
		Matcher matcher = LINKS.matcher(content);
		while (matcher.find()) {
			final String word = matcher.group();
			content.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Context context = widget.getContext();
					Intent intent;
					if (word.startsWith("@")) {
						intent = new Intent(context, WeiboPersonalInfoActivity.class);
						intent.putExtra("name", word.substring(1));
					} else if (word.startsWith("#")) {
						intent = new Intent(context, WeiboRedirectListActivity.class);
						// Drops the leading and trailing #, e.g. #abc# gives abc.
						intent.putExtra("topic", word.substring(1, word.length() - 1));
					} else {
						// Anything else is a url, opened by whichever app handles ACTION_VIEW.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(word));
					}
					intent.putExtra("authId", authId);
					context.startActivity(intent);
				}
			}, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return content;
	}

	/**
	 * The whole title opens the blog article it names.
	 */
	public SpannableString parseTitle(String title, final String authId, final String articleId,
			final String srcUserName, final String srcUserNick) {
		SpannableString content = new SpannableString(title);
		content.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(widget.getContext(), ArticleDetailActivity.class);
				intent.putExtra("articleId", articleId);
				intent.putExtra("authId", authId);
				intent.putExtra("userName", srcUserName);
				intent.putExtra("userNick", srcUserNick);
				widget.getContext().startActivity(intent);
			}
		}, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return content;
	}
}
