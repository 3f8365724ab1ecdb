package app.dialog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {

    // 地区代码表，键为身份证号前两位
    public static Hashtable getRegionCodes(){
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringDecoder2.decode(new byte[] { }, 104), StringDecoder.decode(new byte[] { }, 183));
        hashtable.put(StringDecoder.decode(new byte[] { }, 242), StringDecoder2.decode(new byte[] { }, 115));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 253), StringDecoder2.decode(new byte[] { }, 178));
        hashtable.put(StringDecoder.decode(new byte[] { }, 92), StringDecoder2.decode(new byte[] { }, 78));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 97), StringDecoder.decode(new byte[] { }, 22));
        hashtable.put(StringDecoder.decode(new byte[] { }, 132), StringDecoder.decode(new byte[] { }, 193));
        hashtable.put(StringDecoder.decode(new byte[] { }, 52), StringDecoder2.decode(new byte[] { }, 205));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 16), StringDecoder2.decode(new byte[] { }, 2));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 51), StringDecoder.decode(new byte[] { }, 255));
        hashtable.put(StringDecoder.decode(new byte[] { }, 7), StringDecoder2.decode(new byte[] { }, 250));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 123), StringDecoder.decode(new byte[] { }, 73));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 20), StringDecoder2.decode(new byte[] { }, 123));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 147), StringDecoder2.decode(new byte[] { }, 255));
        hashtable.put(StringDecoder.decode(new byte[] { }, 189), StringDecoder.decode(new byte[] { }, 24));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 235), StringDecoder2.decode(new byte[] { }, 53));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 35), StringDecoder2.decode(new byte[] { }, 217));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 116), StringDecoder2.decode(new byte[] { }, 147));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 30), StringDecoder.decode(new byte[] { }, 239));
        hashtable.put(StringDecoder.decode(new byte[] { }, 61), StringDecoder2.decode(new byte[] { }, 143));
        hashtable.put(StringDecoder.decode(new byte[] { }, 155), StringDecoder.decode(new byte[] { }, 63));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 30), StringDecoder.decode(new byte[] { }, 37));
        hashtable.put(StringDecoder.decode(new byte[] { }, 188), StringDecoder.decode(new byte[] { }, 176));
        hashtable.put(StringDecoder.decode(new byte[] { }, 239), StringDecoder.decode(new byte[] { }, 245));
        hashtable.put(StringDecoder.decode(new byte[] { }, 135), StringDecoder2.decode(new byte[] { }, 42));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 28), StringDecoder.decode(new byte[] { }, 30));
        hashtable.put(StringDecoder.decode(new byte[] { }, 90), StringDecoder2.decode(new byte[] { }, 173));
        hashtable.put(StringDecoder.decode(new byte[] { }, 142), StringDecoder.decode(new byte[] { }, 9));
        hashtable.put(StringDecoder.decode(new byte[] { }, 130), StringDecoder2.decode(new byte[] { }, 26));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 223), StringDecoder2.decode(new byte[] { }, 38));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 242), StringDecoder.decode(new byte[] { }, 152));
        hashtable.put(StringDecoder.decode(new byte[] { }, 210), StringDecoder.decode(new byte[] { }, 252));
        hashtable.put(StringDecoder.decode(new byte[] { }, 24), StringDecoder2.decode(new byte[] { }, 86));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 162), StringDecoder2.decode(new byte[] { }, 86));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 82), StringDecoder2.decode(new byte[] { }, 75));
        hashtable.put(StringDecoder2.decode(new byte[] { }, 209), StringDecoder.decode(new byte[] { }, 159));
        return hashtable;
    }

    /**
   　　* 功能：校验身份证号
   　　*
   　　* @param idCard 待验证的字符串
   　　* @return 校验结果信息
   　　*/
    public static String verifyIdCard(String idCard) {

        String[] ValCodeArr = { StringDecoder2.decode(new byte[] { }, 193), StringDecoder.decode(new byte[] { }, 30), StringDecoder.decode(new byte[] { }, 16), StringDecoder.decode(new byte[] { }, 116), StringDecoder2.decode(new byte[] { }, 217), StringDecoder.decode(new byte[] { }, 103), StringDecoder2.decode(new byte[] { }, 247), StringDecoder2.decode(new byte[] { }, 14), StringDecoder.decode(new byte[] { }, 210), StringDecoder2.decode(new byte[] { }, 246), StringDecoder2.decode(new byte[] { }, 190) };

        String[] Wi = { StringDecoder2.decode(new byte[] { }, 197), StringDecoder2.decode(new byte[] { }, 23), StringDecoder.decode(new byte[] { }, 54), StringDecoder.decode(new byte[] { }, 178), StringDecoder.decode(new byte[] { }, 70), StringDecoder.decode(new byte[] { }, 39), StringDecoder2.decode(new byte[] { }, 81), StringDecoder.decode(new byte[] { }, 157), StringDecoder.decode(new byte[] { }, 87), StringDecoder2.decode(new byte[] { }, 223), StringDecoder2.decode(new byte[] { }, 1), StringDecoder.decode(new byte[] { }, 165), StringDecoder2.decode(new byte[] { }, 20), StringDecoder2.decode(new byte[] { }, 223), StringDecoder2.decode(new byte[] { }, 13), StringDecoder.decode(new byte[] { }, 64), StringDecoder.decode(new byte[] { }, 46) };

        try {

    //先验证长度
            if (idCard.length() != 15 && idCard.length() != 18) {
                return StringDecoder2.decode(new byte[] { }, 181);
            }

            String tempidCard = "";
            //如果是18位的身份证先去除最后一位
            if (idCard.length() == 18) {
                tempidCard = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                //如果是15位的身份证，在第6位之后插入一段补成17位
                tempidCard = idCard.substring(0, 6) + StringDecoder.decode(new byte[] { }, 58) + idCard.substring(6, 15);
            }

            if (!matchesIdFormat(tempidCard)) {
                return StringDecoder.decode(new byte[] { }, 239);
            }


            //验证日期是否有效
            String strYear = tempidCard.substring(6, 10);// 年份
            String strMonth = tempidCard.substring(10, 12);// 月份
            String strDay = tempidCard.substring(12, 14);// 日

            if (!isBirthDateFormat(strYear + StringDecoder.decode(new byte[] { }, 229) + strMonth + StringDecoder2.decode(new byte[] { }, 232) + strDay)) {
                return StringDecoder2.decode(new byte[] { }, 47);
            }


            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat LinkedStringBuffer = new SimpleDateFormat(StringDecoder.decode(new byte[] { }, 104));

            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150 || (gc.getTime().getTime() - LinkedStringBuffer.parse(strYear + StringDecoder2.decode(new byte[] { }, 129) + strMonth + StringDecoder2.decode(new byte[] { }, 183) + strDay).getTime()) < 0)//出生日期晚于当前日期
            {
                return StringDecoder2.decode(new byte[] { }, 14);
            }

            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return StringDecoder2.decode(new byte[] { }, 250);
            }

            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return StringDecoder2.decode(new byte[] { }, 169);
            }
            //验证地区
            Hashtable area = getRegionCodes();
            if (area.get(tempidCard.substring(0, 2)) == null) {
                return StringDecoder2.decode(new byte[] { }, 253);
            }

            //前17位逐位乘以对应权数后求和
            int TotalSum = 0;

            for (int i = 0; i < 17; i++) {
                TotalSum += Integer.parseInt(String.valueOf(tempidCard.charAt(i))) * Integer.parseInt(String.valueOf(Wi[i]));
            }

            //按加权和模11取校验码作为最后一位
            tempidCard = tempidCard + ValCodeArr[(TotalSum % 11)];

            if (idCard.length() == 18 && (!tempidCard.equals(idCard))) {
                return StringDecoder.decode(new byte[] { }, 242);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return StringDecoder.decode(new byte[] { }, 193);
    }

    /**
     * 是否符合身份证前17位的格式
     */
    public static boolean matchesIdFormat(String birthDate) {
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[] { }, 83));
        Matcher m = p.matcher(birthDate);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是生日格式
     */
    public static boolean isBirthDateFormat(String birthDate) {
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[] { }, 150));
        Matcher m = p.matcher(birthDate);
        if (m.matches()) {
            return true;
        }
        return false;
    }
}
