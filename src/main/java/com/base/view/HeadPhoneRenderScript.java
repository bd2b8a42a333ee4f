package com.base.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 头像背景的模糊效果: 在位图像素上做横向和纵向两遍盒式模糊
 */
public class HeadPhoneRenderScript {

	/**
	 * 返回模糊后的新位图, 原图不变; radius 为模糊半径(像素), context 不需要
	 */
	public Bitmap blurBitmap(Bitmap bitmap, int radius, Context context) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		blurLines(pixels, temp, h, w, w, 1, radius);// 横向
		blurLines(temp, pixels, w, h, 1, w, radius);// 纵向
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/**
	 * 对每一行(或列)取前后 radius 个像素的平均值, 边缘以端点像素补齐
	 */
	private static void blurLines(int[] src, int[] dst, int lines, int length,
			int lineStep, int step, int radius) {
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int k = -radius; k <= radius; k++) {
				int p = src[base + clamp(k, length) * step];
				sa += p >>> 24;
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				dst[base + i * step] = ((sa / window) << 24) | ((sr / window) << 16)
						| ((sg / window) << 8) | (sb / window);
				int out = src[base + clamp(i - radius, length) * step];
				int in = src[base + clamp(i + radius + 1, length) * step];
				sa += (in >>> 24) - (out >>> 24);
				sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				sb += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
