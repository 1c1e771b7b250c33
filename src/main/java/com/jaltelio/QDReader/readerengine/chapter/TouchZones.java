package com.jaltelio.QDReader.readerengine.chapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class TouchZones {

	public TouchZones() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	/** 
	 * 点击区域位置 
	 * @param x x坐标
	 * @param y y坐标
	 * @param winWidth 屏幕窗口宽
	 * @param winHeight 屏幕窗口高
	 * @return 如果是点击中间1/3，返回3<br>
	 *   	如果是点击右侧1/3或中间下方，返回2<br>
	 *   	如果是点击左侧1/3或中间上方，返回1<br>
	 *   	其它情况返回0
	 */
	public static int getTouchZone(float x, float y, int winWidth,
			int winHeight) {
		// Boundaries use integer division, so for a width of 1080 the thirds split at 360 and 720.
		// Every branch below overwrites this 2.
		int iResult = 2;
		if (x > winWidth / 3 && x < winWidth / 3 * 2
				&& y > winHeight / 3 && y < winHeight / 3 * 2) {
			iResult = 3;
		} else if (x > winWidth / 3 * 2
				|| (x>winWidth/3&&y>winHeight / 3 * 2) ) {
			iResult = 2;
		} else if (x < winWidth / 3) {
			iResult = 1;
		}else if(x>winWidth/3&&x<winWidth/3*2&&y<winHeight/3){
			//中间上方区域同样返回1
			iResult = 1;
		}else{
			// Reached only by points lying exactly on a one-third line, for example x == 360 at
			// width 1080, because every comparison above is strict.
			iResult = 0;
		}
		
		return iResult;
	}
	/** 
	 * 点击上下区域位置 
	 * @param x x坐标
	 * @param y y坐标
	 * @param winWidth 屏幕窗口宽
	 * @param winHeight 屏幕窗口高
	 * @return 	如果是点击中间1/3，返回3<br>
	 *   	如果是点击上1/3，返回1<br>
	 *   	如果是点击下2/3，返回2<br>
	 */
	public static int getVerticalZone(float x, float y, int winWidth,
			int winHeight) {
		int iResult = 0;
		// Outside the centre cell only y counts. A y exactly equal to winHeight / 3 falls through
		// and returns 0.
		if (x > winWidth / 3 && x < winWidth / 3 * 2
				&& y > winHeight / 3 && y < winHeight / 3 * 2) {
			iResult = 3;
		} else if (y > winHeight / 3) {
			iResult = 2;
		} else if (y < winHeight / 3) {
			iResult = 1;
		}
		
		return iResult;
	}
	
	/** 
	 * 滑动方向 
	 * @param startX x开始坐标
	 * @param winWidth 屏幕窗口宽
	 * @return 如果是向左侧滑动，返回 2<br>
	 *   	如果是向右侧滑动，返回 1<br>
	 *   	其它情况返回0
	 */
	public static int getSwipeDirection(float startX, float startY,float endX,float endY,
			int winWidth) {
		// Leftward moves need more than 20 px but rightward only more than 10 px. The split here
		// is winWidth * 2 / 3, so 1001 gives 667, while winWidth / 3 * 2 above gives 666.
		if (startX - endX > 20) {
			return 2;
		} else if (endX - startX > 10) {
			return 1;
        }else if(startX>winWidth*2/3){
            //右侧1/3区域的上下滑动也返回1
            if(Math.abs(startY-endY)>10){
                return 1;
            }
        }
		return 0;
	}

    /**
     * 比较坐标
     * @param startPoint
     * @param endPoint
     * @return 起点大于终点返回2，小于返回1，相等返回0
     */
    public static int compareCoordinate(float startPoint, float endPoint){
        int direction = 0;
        if(startPoint > endPoint){
            direction = 2;
        }else if(startPoint < endPoint){
            direction = 1;
        }
        return direction;
    }

    // 差值超过5时返回方向，否则返回0
    public static int compareWithThreshold(float width, float firstPartX){
        // Returns 1 when width exceeds firstPartX by more than 5, and 2 for the reverse. Gaps of 5
        // or less give 0.
        int direction = 0;
        if(width - firstPartX > 5){
            direction = 1;
        }else if(firstPartX - width > 5){
            direction = 2;
        }
        return direction;
    }
	
}
