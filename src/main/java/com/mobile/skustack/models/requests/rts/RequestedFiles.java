/*
 * Holds one collected file's name, path and bytes under the hub request's correlation id. The
 * fields are set only by the constructor, which keeps the given byte array itself rather than a
 * copy.
 */
package com.mobile.skustack.models.requests.rts;

import java.util.UUID;

/**
 * Files collected on request of the hub, sent back under the request's correlation id.
 */
public class RequestedFiles {

	private UUID correlationId;

	private String fileName;

	private String filePath;

	private byte[] content;

	public RequestedFiles(UUID correlationId, String fileName, String filePath, byte[] content) {
		this.correlationId = correlationId;
		this.fileName = fileName;
		this.filePath = filePath;
		this.content = content;
	}
}
