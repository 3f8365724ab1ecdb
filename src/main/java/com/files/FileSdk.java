package com.files;

public class FileSdk {
}
