// Stand-in for Umeng's game analytics com.umeng.analytics.game.UMGameAgent: records levels and payments, sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    public static boolean initialized;
    public static int playerLevel;
    public static final List<String> records = new ArrayList<>();

    public static void init(Context context) {
        initialized = true;
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }

    public static synchronized void startLevel(String level) {
        records.add("startLevel " + level);
    }

    public static synchronized void finishLevel(String level) {
        records.add("finishLevel " + level);
    }

    public static synchronized void failLevel(String level) {
        records.add("failLevel " + level);
    }

    public static synchronized void pay(double money, double coins, int source) {
        records.add("pay " + money + " " + coins + " " + source);
    }

    public static synchronized void pay(double money, String item, int number, double price, int source) {
        records.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static synchronized void use(String item, int number, double price) {
        records.add("use " + item + " " + number + " " + price);
    }

    public static synchronized void bonus(double coins, int trigger) {
        records.add("bonus " + coins + " " + trigger);
    }

    public static synchronized void bonus(String item, int number, double price, int trigger) {
        records.add("bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static synchronized void buy(String item, int number, double price) {
        records.add("buy " + item + " " + number + " " + price);
    }
}
