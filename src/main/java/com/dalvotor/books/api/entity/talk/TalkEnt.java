package com.dalvotor.books.api.entity.talk;

import com.dalvotor.books.api.entity.BaseEnt;

/**
 * Answer to creating or loading a post; only the envelope is read.
 */
public class TalkEnt extends BaseEnt {
}
