// Stand-in for NiceRatingBar's RatingStatus: whether a touch may change the rating.
package com.kaelli.niceratingbar;

public enum RatingStatus {
    Enable,
    Disable
}
