/*
 * Plain holder for an error code, message and extra detail, with no logic; a new instance has code
 * 0 and null strings.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ExtraInfo
{
    public int code;// 错误码
    public String message;// 错误信息
    public String detail;// 额外信息

    public ExtraInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
