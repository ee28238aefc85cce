package com.telvono.request;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into the file at filePath on background threads. download() returns at once;
 * getProgress() reports the share written so far, from 0 to 1, and reaches 1 once every part has
 * ended: written and closed, or failed (its error printed), which leaves the file incomplete for
 * the reader to find. With more than one thread and a known length, each thread fetches its own
 * byte range; otherwise one thread fetches the whole body.
 */
public class DownloadTask {

	private final String url;
	private final String filePath;
	private final int threadCount;
	private volatile long totalLength = -1;
	private long downloadedLength;
	private int finishedParts;
	private int partCount;

	public DownloadTask(String url, String filePath, int threadCount) {
		this.url = url;
		this.filePath = filePath;
		this.threadCount = threadCount < 1 ? 1 : threadCount;
	}

	public void download() throws IOException {
		File file = new File(filePath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		long length = -1;
		if (threadCount > 1) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("HEAD");
			connection.setConnectTimeout(30000);
			length = connection.getContentLength();
			connection.disconnect();
		}
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		out.setLength(0);
		out.close();
		if (length <= 0) {
			partCount = 1;
			new PartThread(0, -1).start();
		} else {
			totalLength = length;
			partCount = threadCount;
			long block = length / threadCount;
			for (int i = 0; i < threadCount; i++) {
				long start = i * block;
				long end = i == threadCount - 1 ? length - 1 : start + block - 1;
				new PartThread(start, end).start();
			}
		}
	}

	public synchronized double getProgress() {
		if (partCount > 0 && finishedParts == partCount) {
			return 1;
		}
		if (totalLength <= 0) {
			return 0;
		}
		return Math.min((double) downloadedLength / totalLength, 0.99);
	}

	private synchronized void addDownloaded(long count) {
		downloadedLength += count;
	}

	private synchronized void partFinished() {
		finishedParts++;
	}

	private class PartThread extends Thread {
		private final long start;
		private final long end;

		PartThread(long start, long end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(30000);
				if (end >= 0) {
					connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
				} else if (connection.getContentLength() > 0) {
					totalLength = connection.getContentLength();
				}
				if (end >= 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("range not served: " + url);
				}
				try (InputStream in = connection.getInputStream();
						RandomAccessFile out = new RandomAccessFile(filePath, "rw")) {
					out.seek(start);
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						addDownloaded(count);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
				partFinished();
			}
		}
	}
}
