package com.invite;

public class InviteHelper {
}
