package com.jaltelio.QDReader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.CipherUtil;
import com.jaltelio.QDReader.core.util.SignatureUtil;
import com.jaltelio.QDReader.core.text.StringCipher;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class TestVipChapterContentActivity extends Activity
{
  private TextView vipContentView;

  public TestVipChapterContentActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  private byte[] decryptContent(byte[] paramArrayOfByte)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
  {
    // Derive two 24-character keys and decrypt the content twice
    String str1 = SignatureUtil.sign("YOUR_IMEI", String.valueOf(13366746L) + "YOUR_IMEI" + String.valueOf(316286442) + "YOUR_SECRET");
    String str2;
    String str4;
    if (str1.length() > 24)
    	str2 = str1.substring(0, 24);
    else if (str1.length() < 24)
    	str2 = padString(str1, 24, '\000');
    else {
    	str2 = str1;
    }
    String str3 = str2 + "YOUR_IMEI";
    str4=StringCipher.encrypt(String.valueOf(13366746L), str3);
    if (str4.length() > 24)
    	str4 = str4.substring(0, 24);
    else {
     if (str4.length() < 24)
    	str4=padString(str4, 24, '\000');
    }
    return CipherUtil.decrypt(CipherUtil.decrypt(paramArrayOfByte, str4), str2);
  }

  private String padString(String paramString, int paramInt, char paramChar)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString);
    int i = paramInt - paramString.length();
    for (int j = 0; j < i; ++j)
      localStringBuilder.append(paramChar);
    return localStringBuilder.toString();
  }

  // The expiry time is the last comma-separated field of the decrypted header
  private long parseExpireTime(byte[] paramArrayOfByte)
  {
    long l = 0L;
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
      return l;
    try
    {
      byte[] arrayOfByte = CipherUtil.decrypt(paramArrayOfByte, "YOUR_KEY");
      if (arrayOfByte != null)
      {
        String str = new String(arrayOfByte, "UTF-8");
        if ((str == null) || (str.length() == 0))
          return l;
        String[] arrayOfString = str.split(",");
        l = Long.parseLong(arrayOfString[(-1 + arrayOfString.length)]);
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    return l;
  }

  private byte[][] readContentFile()
  {
    File localFile = new File(getCachePath(316286442));
    Object localObject = null;
    byte[][] arrayOfByte2;
    if (localFile.exists())
    {
        try
        {
          FileInputStream localFileInputStream = new FileInputStream(localFile);
          
          byte[] arrayOfByte1 = null;
          byte[] arrayOfByte3 = null;
          byte[] arrayOfByte4 = null;
          int i;
          if (localFileInputStream.available() > 0)
          {
            int j = AssetReader.readInt(localFileInputStream);
            if (j > Math.min(localFile.length(), 500000L))
            {
              localFile.delete();
              arrayOfByte2 = null;
              return arrayOfByte2;
            }
            arrayOfByte1 = new byte[j];
            localFileInputStream.read(arrayOfByte1, 0, j);
            
            int k = AssetReader.readInt(localFileInputStream);
            arrayOfByte3 = new byte[k];
            localFileInputStream.read(arrayOfByte3, 0, k);
            
             i = AssetReader.readInt(localFileInputStream);
             if(i>0){
            	arrayOfByte4 = new byte[i];
              localFileInputStream.read(arrayOfByte4, 0,i);
             }
          }
          localFileInputStream.close();
          arrayOfByte2 = new byte[3][];
          arrayOfByte2[0] = arrayOfByte1;
          arrayOfByte2[1] = arrayOfByte3;
          arrayOfByte2[2] = arrayOfByte4;
        }
        catch (Exception localException)
        {
          QDLog.exception(localException);
          arrayOfByte2 = (byte[][])null;
        }
        return arrayOfByte2;
    }
    	return (byte[][])localObject;
  }

  private void loadVipContent()
  {
    byte[][] arrayOfByteA = readContentFile();
    if ((arrayOfByteA != null) && (arrayOfByteA.length >= 2))
    {
      byte[] arrayOfByte1 = arrayOfByteA[0];
      byte[] arrayOfByte2 = arrayOfByteA[1];
      byte[] arrayOfByte3 = arrayOfByteA[2];
      long l = parseExpireTime(arrayOfByte1);
      if ((l == 0L) || (l >= System.currentTimeMillis()))
      {
        byte[] arrayOfByte4 = new byte[0];
        try
        {
          arrayOfByte4 = decryptContent(arrayOfByte2);
          String str = new String(arrayOfByte4, "UTF-8");
          QDLog.e("vipContentStr = " + str.length());
          this.vipContentView.setText(str);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_testloadcontent);
    this.vipContentView = ((TextView)findViewById(R.id.text_vipcontent));
    loadVipContent();
  }
  private String getCachePath(int cid)
  {
  return StoragePaths.getRootDir() + "/13366746/" + cid + ".qd";
  }
}
