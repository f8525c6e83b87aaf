/*
 * Runs a Monte Carlo estimate of pi as a custom view: each frame drops one random point in the
 * unit square and counts it as a hit if it lies within the quarter circle of radius 1. onDraw
 * paints a fixed layout centred on the view, adds the point, replots every stored point and shows
 * the running estimate. onTouchEvent cycles the state held in flag and requests a redraw. While
 * flag is 1, onDraw invalidates itself, so frames chain into an animation that adds one point per
 * frame.
 */
package jp.raltarex.wuena.mygomaeng;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyGomaEng extends View {
    public MyGomaEng(Context context) {
        super(context);
    }

    public MyGomaEng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGomaEng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private Canvas canvas;

    // flag: 0 = idle, 1 = scattering automatically, 2 = stopped
    int i,sum = 0,N = 9999,flag = 0,k = 0;
    /**
     * Sized N+2 so that index N+1, the last one k can reach, stays in bounds. Each coordinate
     * comes from Math.random, so it lies in [0, 1).
     */
    double [] x =new double [N + 2];
    double [] y = new double [N + 2];
    double pai;
    int px,py;

    @Override
    protected void onDraw(Canvas canvas){

        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        Paint paint=new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // The layout uses fixed pixel offsets from the view centre. The -360 and -600 terms place
        // a 720 by 1200 design area around that centre, so smaller screens clip it.
        canvas.drawRect(getWidth()/2-360+20,getHeight()/2-600+10,getWidth()/2-360+700,getHeight()/2-600+1190,paint);
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        // Drawing the outline twice, shifted inward by i pixels, gives a 2-pixel blue border.
        for(int i = 0 ; i < 2 ; i++){
            canvas.drawLine(getWidth()/2-360+20+i,getHeight()/2-600+10+i,getWidth()/2-360+20+i,getHeight()/2-600+1190-i,paint);
            canvas.drawLine(getWidth()/2-360+20+i,getHeight()/2-600+1190-i,getWidth()/2-360+700-i,getHeight()/2-600+1190-i,paint);
            canvas.drawLine(getWidth()/2-360+700-i,getHeight()/2-600+1190-i,getWidth()/2-360+700-i,getHeight()/2-600+10+i,paint);
            canvas.drawLine(getWidth()/2-360+700-i,getHeight()/2-600+10+i,getWidth()/2-360+20+i,getHeight()/2-600+10+i,paint);
        }
        paint.setColor(Color.BLACK);
        canvas.drawRect(getWidth()/2-360+90+120,getHeight()/2-600+100,getWidth()/2-360+390+120,getHeight()/2-600+400,paint);
        paint.setColor(Color.WHITE);
        // Filling 1 pixel inside the black rectangle leaves a 1-pixel black border around the 300
        // by 300 plot box.
        canvas.drawRect(getWidth()/2-360+90+1+120,getHeight()/2-600+100+1,getWidth()/2-360+390-1+120,getHeight()/2-600+400-1,paint);

        paint.setColor(Color.BLACK);
        // The oval's bounds extend 300 pixels left and up from the box, so its centre is the box's
        // top-left corner and its radius is 300. Sweeping 0 to 90 degrees, clockwise on screen,
        // draws the quarter disc inside the box.
        canvas.drawArc(new RectF(getWidth()/2-360+90-300+120,getHeight()/2-600+100-300,getWidth()/2-360+390+120,getHeight()/2-600+400),0,90,true,paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(new RectF(getWidth()/2-360+90-300+120,getHeight()/2-600+100-300,getWidth()/2-360+390-1+120,getHeight()/2-600+400-1),0,90,true,paint);
        paint.setColor(Color.BLACK);
        // The white fill painted over the box's left and top edges, so those edges are redrawn.
        canvas.drawLine(getWidth()/2-360+90+120,getHeight()/2-600+100,getWidth()/2-360+90+120,getHeight()/2-600+400,paint);
        canvas.drawLine(getWidth()/2-360+90+120,getHeight()/2-600+100,getWidth()/2-360+390+120,getHeight()/2-600+100,paint);
        paint.setColor(Color.BLUE);
        paint.setTextSize(40);
        canvas.drawText("【Scatter Sesame Seeds to Find Pi】",getWidth()/2-360+25+40-30,getHeight()/2-600+65,paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("Touch the screen to automatically scatter ",getWidth()/2-360+50,getHeight()/2-600+950-30,paint);
        canvas.drawText("sesame seeds.",getWidth()/2-360+50,getHeight()/2-600+950,paint);
        canvas.drawText("Touch the screen again to stop the auto.",getWidth()/2-360+50,getHeight()/2-600+990,paint);
        canvas.drawText("If you touch it further,it will be initialized.",getWidth()/2-360+50,getHeight()/2-600+1030,paint);
        canvas.drawText("When the screen goes dark,touch the title bar !",getWidth()/2-360+50,getHeight()/2-600+1070,paint);

        canvas.drawText("■ Let's observe that the pi is four times ",getWidth()/2-360+50,getHeight()/2-600+140+600+60-60+10,paint);
        canvas.drawText("  the value obtained by dividing (the number of",getWidth()/2-360+50,getHeight()/2-600+170+600+60-60+10,paint);
        canvas.drawText("  sesame seeds in a circle) by (the total number",getWidth()/2-360+50,getHeight()/2-600+200+600+60-60+10,paint);
        canvas.drawText("  of sesame seeds scattered)",getWidth()/2-360+50,getHeight()/2-600+230+600+60-60+10,paint);
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) Kaito 2021.8.30",getWidth()/2-360+150,getHeight()/2-600+1130,paint);

        // Each onDraw adds one seed, including redraws triggered by a touch, until the arrays are
        // full at k = N+1. Index 0 is never filled; seeds occupy indices 1..k.
        if(k <= N){
            k++;

            x[k] = Math.random();
            y[k] = Math.random();

            // Hits fall inside the quarter circle, whose area is pi/4 of the unit square. So sum/k
            // tends to pi/4.
            if(x[k]*x[k]+y[k]*y[k] <= 1 ){
                sum++;
            }
        }

        // All stored seeds are redrawn every frame because drawColor clears the canvas above.
        for(i = 1 ; i <= k ; i++){
            // The same inside test as the hit count decides the colour: red for inside and green
            // otherwise. The dots then show the quarter-circle boundary.
            if(x[i]*x[i]+y[i]*y[i] <= 1){
                // A scale of 300 maps the unit square onto the 300×300 box drawn above, whose
                // top-left corner is the origin.
                px = (int)(x[i]*300)+getWidth()/2-360+90+120;
                py = (int)(y[i]*300)+getHeight()/2-600+100;
                paint.setColor(Color.RED);
                canvas.drawCircle(px,py,1,paint);
                canvas.drawCircle(px,py,2,paint);
            }
            else if(x[i]*x[i]+y[i]*y[i] > 1){
                px = (int)(x[i]*300)+getWidth()/2-360+90+120;
                py = (int)(y[i]*300)+getHeight()/2-600+100;
                paint.setColor(Color.GREEN);
                canvas.drawCircle(px,py,1,paint);
                canvas.drawCircle(px,py,2,paint);
            }
        }

        // k is at least 1 here because a seed was just added or the arrays are full, so there is no
        // division by zero.
        // For example, 785 hits out of 1000 gives 4*785/1000 = 3.14.
        pai = (double)sum * 4 / k;
        paint.setColor(Color.BLUE);
        paint.setTextSize(40);
        canvas.drawText("Pi π ≒ " + pai,getWidth()/2-360+80,getHeight()/2-600+510-20,paint);
        paint.setTextSize(40);
        paint.setColor(Color.BLACK);

        canvas.drawText("Number of sesame seeds ",getWidth()/2-360+80,getHeight()/2-600+570-20,paint);
        canvas.drawText("in a circle＝" + sum,getWidth()/2-360+80,getHeight()/2-600+570+35-20,paint);
        canvas.drawText("Total number of scattered",getWidth()/2-360+80,getHeight()/2-600+630+30-20,paint);
        canvas.drawText("sesame seeds＝" + k,getWidth()/2-360+80,getHeight()/2-600+630+30+35-20,paint);

        // Calling invalidate from onDraw schedules the next frame, and each frame adds one point.
        // Stopping or resetting through flag ends the loop.
        if( k <= N && flag == 1){
            invalidate();
        }

        // When k first equals N, the invalidate above has already run. So one more frame adds the
        // last point, at index N+1, and then the loop stops.
        if(k == N){
            flag = 2;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // flag moves 0→1→2→0 on each touch: idle, running, stopped. Any touch on the running view
        // stops it, and a touch on a stopped view resets it.
        flag++;
        flag %= 3;
        if(flag == 0){
            // The arrays are not cleared. Setting k to 0 hides the old points, and they are
            // overwritten as new ones are added. The redraw below adds one point even in the idle
            // state.
            sum = 0;
            k = 0;
        }
        invalidate();

        // Returning false declines the gesture, so Android does not deliver the rest of the same
        // touch to this view. flag therefore advances once per touch.
        return false;
    }
}
