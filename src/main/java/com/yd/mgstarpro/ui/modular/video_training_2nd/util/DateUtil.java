package com.yd.mgstarpro.ui.modular.video_training_2nd.util;

/**
 * Durations of the training screens, from seconds.
 */
public class DateUtil {
    /**
     * Formats seconds for the lesson screens. Minutes and seconds always appear, and hours only
     * when nonzero: 3725 gives "1小时2分5秒", 65 gives "1分5秒" and 5 gives "0分5秒".
     */
    public static String secondToTime(long l){
        long hour = l / 3600;
        long minute = (l % 3600)/60 ;
        long second = (l % 3600) % 60;
        if(0 < hour){
            return hour+"小时"+minute+"分"+second+"秒";
        }else{
            return minute+"分"+second+"秒";
        }
    }
    /**
     * Same split as secondToTime, but with 分钟, and a zero minute part is dropped when there are no
     * hours: 5 gives "5秒", while 3605 gives "1小时0分钟5秒".
     */
    public static String secondToTime2(long l){
        long hour = l / 3600;
        long minute = (l % 3600)/60 ;
        long second = (l % 3600) % 60;
        if(0 < hour){
            return hour+"小时"+minute+"分钟"+second+"秒";
        }else{
            if(0 < minute){
                return minute+"分钟"+second+"秒";
            }else{
                return second+"秒";
            }

        }

    }
}
