package com.facade;

public class SdkFacade {
}
