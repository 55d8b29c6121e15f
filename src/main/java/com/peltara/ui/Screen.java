package com.peltara.ui;

/**
 * A screen whose native action requests an ActionHandler (utils.ActionHandler) handles; the
 * handler calls none of its members.
 */
public interface Screen {
}
