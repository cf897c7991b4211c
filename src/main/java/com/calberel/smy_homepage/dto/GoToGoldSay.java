package com.calberel.smy_homepage.dto;

/** Asks the home tab to show the gold-say page. */
public class GoToGoldSay {
}
