package com.entry;

public class EntryModule {
}
