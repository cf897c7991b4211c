package com.calberel.smy_homepage.dto;

/** Asks the home tab to show the tour-guide page. */
public class GoToGuide {
}
