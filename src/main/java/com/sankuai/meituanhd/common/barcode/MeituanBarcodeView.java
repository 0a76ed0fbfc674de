/*
 * Draws a Code 128 barcode with its text above it on a white view. Each onDraw re-encodes the text
 * through Code128Encoder and divides the width into equal whole-pixel modules. It then paints the
 * centred text, a white lead-in, one rectangle per pattern bit and a white tail. Width, height and
 * the text are static, so all instances share them and the latest constructor call or setter wins.
 */
package com.sankuai.meituanhd.common.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.StringFormatter;

public class MeituanBarcodeView extends View {

	private BarcodePattern[] patterns;
	private Code128Encoder encoder;
	
	/**
	 * Static: every constructor call resets it to 200, and setDm replaces it for all instances.
	 */
	private static int width;
	private static int height;
	private DisplayMetrics dm;
	
	/**
	 * Every constructor resets this to "exampleshop", so setBarcode must come after construction.
	 */
	private static String barcodePlaintext;
	
	public MeituanBarcodeView(Context context) {
		super(context);
		barcodePlaintext = "exampleshop";
		width = 200;
		height = 170;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
        
		int whiteSpace = 10;
		int quietZone = 10;
		
		// 画背景
		// 写code128 barcode
		Rect drawRect = new Rect(0, 0, width, height);
		Paint drawPaint = new Paint();
		drawPaint.setColor(Color.WHITE);
		canvas.drawRect(drawRect, drawPaint);
				
		encoder = Code128Encoder.getInstance();
		try {
			patterns = encoder.encode(barcodePlaintext);
		} catch (BarcodeException e) {
			// Text the encoder rejects is drawn without bars
			patterns = new BarcodePattern[0];
			e.printStackTrace();
		}
		
		// 合计需要的点的条数
		int barCount = 0;
		for (BarcodePattern pattern : patterns) 
		{
			barCount += pattern.length();
		}
		// Adds 20 modules of white margin to the bar total.
		barCount += whiteSpace;
		barCount += quietZone;
				
		// 计算每个条形的宽度
		int initRemainder = width % barCount;
		// Integer module width. Example: width 200 with 156 pattern modules gives barCount 176,
		// module width 1 and remainder 24, so beginPad is 12 and bars start at x 22. If barCount
		// exceeds width, the module width is 0 and no bars show.
		int initBarWidth = width / barCount;
		int beginPad = initRemainder/2;
		int beginHash = beginPad + 10*initBarWidth;
		int endHash = height - 10;
		
		// 画字符
		String displayStr = StringFormatter.insertSeparators(barcodePlaintext, " ", 4);
		int initFontSize = 38;
		int minorWidth = width - 2 *beginPad;
		
		drawPaint.setColor(Color.BLACK);
		drawPaint.setTypeface(Typeface.create("Courier New", Typeface.BOLD));
		drawPaint.setTextSize(initFontSize);
		drawPaint.setTextAlign(Paint.Align.CENTER);

		drawPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		float textWidth = drawPaint.measureText(displayStr);
		
		// Shrinks the font 2 px at a time from 38 until the text fits inside the width minus both
		// pads.
		while(textWidth > minorWidth)
		{
			initFontSize = initFontSize -2 ; 
			drawPaint.setTextSize(initFontSize);
			textWidth = drawPaint.measureText(displayStr);
		}
		
		final int beginText = 40;
		
		canvas.drawText(displayStr, width/2, beginText, drawPaint);
		
		// 画条形码白底
		drawPaint.setColor(Color.WHITE);
		// A white block 10 modules wide leads the bars, and every block runs from y 60 down to 10
		// px above the bottom.
		drawRect.set(beginPad, 60, beginHash, endHash);
		canvas.drawRect(drawRect, drawPaint);
		
		int beginBar = beginPad + 10*initBarWidth;
		int endBar = beginBar; 
		
		drawPaint.setColor (Color.BLACK);	    
	    for (BarcodePattern pattern : patterns)
		{
			for (int i=0;i<pattern.length();i++)
			{
				// Each bit is one module wide, and endBar carries the x position across pattern
				// boundaries.
				beginBar = endBar;
				endBar = beginBar + initBarWidth;
				drawRect.set(beginBar, 60, endBar, endHash);
				if(pattern.get(i))
					drawPaint.setColor (Color.BLACK);
				else
					drawPaint.setColor (Color.WHITE);
				canvas.drawRect(drawRect, drawPaint);
			}
		}
	    
	    // 画条形码尾的白块
	    drawPaint.setColor (Color.WHITE);
	    beginBar = endBar;
		endBar = beginBar + 10*initBarWidth;
	    drawRect.set(beginBar, 60, endBar, endHash);
	    canvas.drawRect(drawRect, drawPaint);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs and always reports the static width and height.
		setMeasuredDimension(width, height); 	// 设置本控件的宽高
	}
	
	
	public void setBarcode(String barcodeStr) 
	{
		barcodePlaintext = barcodeStr;
	}
	
	public void setDm(DisplayMetrics Dm) 
	{
		this.dm = Dm;
		double baseWidth;
		double wRatio = 0.8; // 占的宽度比例
		baseWidth = dm.widthPixels;
	    // Example: a screen 1280 px wide gives width 1024, which the next measure and draw read.
	    width = (int)(wRatio * baseWidth); 							// 设置标准长度
	}
}
