package com.base.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 带进度回调的 multipart 实体: 上传时报告已写出的字节数, 下载时由调用者报告进度
 */
public class SvmMultipartEntity extends MultipartEntity {

	public interface ProgressListener {
		void transferred(long num);
	}

	private ProgressListener mListener;

	public void setProgressListener(ProgressListener listener) {
		this.mListener = listener;
	}

	public void SetTransferred(int num) {
		if (mListener != null) {
			mListener.transferred(num);
		}
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new FilterOutputStream(outstream) {
			private long transferred = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				transferred += len;
				if (mListener != null) {
					mListener.transferred(transferred);
				}
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				if (mListener != null) {
					mListener.transferred(transferred);
				}
			}
		});
	}
}
