package com.lorrerix.model;

/** A game of the merchant's; SpinPlayActivity holds one but reads nothing of it. */
public class GamesModel {
}
