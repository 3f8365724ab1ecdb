package com.download;

public class DownloadSdk {
}
