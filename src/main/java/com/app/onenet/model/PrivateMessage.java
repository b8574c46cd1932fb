/*
 * Holds one private message between two MessageUser objects and groups messages into
 * conversations. getGid hashes the two user names into a key, and equals and hashCode compare only
 * that key. Two messages from the same conversation are therefore equal, and a HashSet of messages
 * keeps one per conversation.
 */
package com.app.onenet.model;

import com.app.onenet.utils.MD5Utils;

import java.util.List;

public class PrivateMessage extends Base {
	
	private static final long serialVersionUID = 1L;
	
	private MessageUser fromUser;
	
	private MessageUser toUser;

	/**
	 * createdAtStamp, msgbox and total are wrapper types and may be null, so unboxing them without
	 * a check throws NullPointerException; readflag and verified are primitives that default to
	 * false.
	 */
	private Long createdAtStamp;
	private String id;
	/**
	 * gid has no setter. It is written only inside getGid, which recomputes it from msgbox and
	 * both users on each call.
	 */
	private String gid;
	private Integer msgbox;
	private Source source;
	private boolean readflag;
	private String text;
	private List<List<String>> thumbnailPic;
	private Integer total;
	private boolean verified;
	
	private String origtext;
	
	
	
	public String getOrigtext() {
		return origtext;
	}

	public void setOrigtext(String origtext) {
		this.origtext = origtext;
	}

	public MessageUser getFromUser() {
		return fromUser;
	}

	public void setFromUser(MessageUser fromUser) {
		this.fromUser = fromUser;
	}

	public MessageUser getToUser() {
		return toUser;
	}

	public void setToUser(MessageUser toUser) {
		this.toUser = toUser;
	}

	public Long getCreatedAtStamp() {
		return createdAtStamp;
	}

	public void setCreatedAtStamp(Long createdAtStamp) {
		this.createdAtStamp = createdAtStamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getMsgbox() {
		return msgbox;
	}

	public void setMsgbox(Integer msgbox) {
		this.msgbox = msgbox;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public boolean isReadflag() {
		return readflag;
	}

	public void setReadflag(boolean readflag) {
		this.readflag = readflag;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<List<String>> getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(List<List<String>> thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * 会话的ID：根据msgbox决定发送方与接收方用户名的拼接顺序，再做MD5处理，<br />
	 * 这样相同两个用户之间收发的私信能归入同一个会话。
	 * 
	 * @return gid
	 */
	public String getGid() {
		// Value 1 puts fromUser's name first and any other value, or none, puts toUser's first. Both
		// directions of one conversation therefore give the same key: msgbox 1 from "a" to "b" and
		// msgbox 2 from "b" to "a" both hash "ab".
		if (msgbox != null && msgbox == 1) {
			// If either user is null, gid keeps its earlier value, so the method returns null or
			// the key from a previous call.
			if(fromUser != null && toUser != null){
				gid = MD5Utils.md5(fromUser.getName() + toUser.getName());
			}
		} else {
			if(fromUser != null && toUser != null){
				gid = MD5Utils.md5(toUser.getName() + fromUser.getName());
			}
		}
		return gid;
	}

	@Override
	public int hashCode() {
		// A null key hashes to 31, and any other key hashes to its own hash plus 31. Changing
		// msgbox, fromUser or toUser while the message is in a hash-based collection changes this
		// value.
		return (getGid() == null ? 0 : getGid().hashCode()) + 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PrivateMessage other = (PrivateMessage) obj;
		// Two messages whose keys are both null count as equal, as do two messages with equal
		// keys; message ids and text are not compared.
		if (getGid() == null) {
			if (other.getGid() != null)
				return false;
		} else if (!getGid().equals(other.getGid()))
			return false;
		return true;
	}

}
