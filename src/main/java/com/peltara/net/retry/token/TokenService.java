package com.peltara.net.retry.token;

/**
 * Possible service scopes for obtaining a token.
 */
public enum TokenService {
	/**
	 * The path, not the constant name, is hashed into the storage key. Changing a path leaves
	 * tokens already stored under the old key unreachable.
	 */
	KNOWLEDGEBASE("api"),
	SPENGLER("spengler"),
	BISMARCK("bismarck"),
	CHARON("charon");


	private final String path;

	private TokenService(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

}
