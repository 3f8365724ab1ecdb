package com.utility;

public class UtilityModule {
}
