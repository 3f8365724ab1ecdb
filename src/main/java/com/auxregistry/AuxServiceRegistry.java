package com.auxregistry;

public class AuxServiceRegistry {
}
