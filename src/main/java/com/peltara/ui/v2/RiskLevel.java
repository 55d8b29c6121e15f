package com.peltara.ui.v2;

/**
 * The risk the UI shows for a scanner's findings, from none to high.
 */
public enum RiskLevel {
    GREEN,
    YELLOW,
    RED
}
