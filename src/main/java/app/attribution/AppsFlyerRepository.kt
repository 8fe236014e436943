package app.attribution

/**
 * Install attribution: conversion data and referral deep links. AttributionTracker does all of its
 * work from its construction at app start, so callers hold it without calling members.
 */
interface AppsFlyerRepository
