package com.library;

public class LibraryModule {
}
