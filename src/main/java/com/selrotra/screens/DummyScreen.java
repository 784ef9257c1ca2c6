package com.selrotra.screens;

/** The screen in place before the first real one and after a failed change: it does nothing. */
public class DummyScreen extends ScreenHandler {
}
