/*
 * Collects one cluster's samples split by type and reduces them to a score for ranking and to a
 * single estimated LocationSample. Callers add the samples, call computeScore, and then sort.
 * Higher scores come first, and estimate copies the current score into its result.
 */
package com.meituan.mars.android.libmain.offline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PointCluster implements Comparable<PointCluster> {

  public ArrayList<LocationSample> baseSamples = new ArrayList<>();
  public ArrayList<LocationSample> auxSamples = new ArrayList<>();
  public double score;

  public PointCluster() {

    baseSamples = new ArrayList<>();
    score = 0;
  }

  @Override
  public int compareTo(PointCluster b) {
    // Sorts in descending order: a cluster scoring 5 comes before one scoring 3.
    return (this.score - b.score) > 0 ? -1 : (this.score - b.score) < 0 ? 1 : 0;
  }

  /**
   * Base samples take priority. Each has weight 1.0 or 1.5, so if any exist, their weighted
   * centroid is returned, marked type 3 if aux samples are also present. Without base samples, the
   * first aux sample of type 1 or 5 is returned as it is. Otherwise the result is a type-2
   * weighted centroid whose accuracy is the largest aux accuracy, capped at 5000.
   */
  public LocationSample estimate() {

    int estimateType = 0;
    Map<Object, String> baseLatLngs = new HashMap<>();

    if (!auxSamples.isEmpty()) {
      estimateType = 3;
    }

    double tot_weight = 0;
    double tot_x = 0;
    double tot_y = 0;

    int medianAccuracy = 0;

    if (!this.baseSamples.isEmpty()) {
      ArrayList<Integer> accuracies = new ArrayList<>();

      for (LocationSample s : this.baseSamples) {
        accuracies.add(s.getAccuracy());

        double weight = this.rssiWeightFallback(s.getRssi());
        tot_x += weight * s.getLongitude();
        tot_y += weight * s.getLatitude();
        tot_weight += weight;

        baseLatLngs.put(s.getId(), s.getLatitude() + "," + s.getLongitude());
      }
      Collections.sort(accuracies);

      if (accuracies.size() == 1) {
        medianAccuracy = accuracies.get(0);
      } else {
        // An even count takes the upper middle value: accuracies 10, 20, 30, 40 give 30. The
        // result is then clamped to 30..300.
        medianAccuracy = accuracies.get(accuracies.size() / 2);
      }
    }

    if (tot_weight > 0.0) {
      int accuracy;

      if (medianAccuracy > 300) {
        accuracy = 300;
      } else if (medianAccuracy < 30) {
        accuracy = 30;
      } else {
        accuracy = medianAccuracy;
      }
      return new LocationSample(tot_y / tot_weight, tot_x / tot_weight, accuracy, this.score,
          (long) 0, 0, estimateType);
    }

    for (LocationSample s : auxSamples) {
      if (s.getType() == 1) {

        return new LocationSample(
            s.getLatitude(),
            s.getLongitude(),
            s.getAccuracy(),
            this.score,
            (long) 0, 0,
            s.getType());
      }

      if (s.getType() == 5) {
        return new LocationSample(
            s.getLatitude(),
            s.getLongitude(),
            s.getAccuracy(),
            this.score,
            (long) 0, 0,
            s.getType());
      }
      if (medianAccuracy < s.getAccuracy()) {
        medianAccuracy = s.getAccuracy();
      }
      double weight = rssiWeight(s.getRssi());
      tot_weight += weight;
      tot_x += weight * s.getLongitude();
      tot_y += weight * s.getLatitude();
    }

    LocationSample result = null;
    if (tot_weight > 0.0) {
      int acc;
      if (medianAccuracy < 5000) {
        acc = medianAccuracy;
      } else {
        acc = 5000;
      }
      result = new LocationSample(
          tot_y / tot_weight,
          tot_x / tot_weight,
          acc,
          this.score,
          (long) 0, 0,
          2);
    }
    return result;
  }

  /**
   * Scales the summed base weights by ageDecay of the newest base timestamp, and the summed aux
   * weights by recencyWeight of the newest aux timestamp times 3. Example: four base samples of
   * weight 1 with decay 1 and no aux give score = 2×4 + 0 + 0.1×4.1 = 8.41.
   */
  public void computeScore() {

    long currBaseTimestamp = 0L;
    long currAuxTimestamp = 0L;
    double currBaseWeight = 0.0;
    double currAuxWeight = 0.0;

    for (LocationSample s : baseSamples) {
      if (currBaseTimestamp < s.getTimestamp()) {
        currBaseTimestamp = s.getTimestamp();
      }
      currBaseWeight += s.getWeight();
    }

    for (LocationSample s : auxSamples) {
      if (currAuxTimestamp < s.getTimestamp()) {
        currAuxTimestamp = s.getTimestamp();
      }
      currAuxWeight += s.getWeight();
    }

    currAuxWeight *= this.recencyWeight(currAuxTimestamp);
    currBaseWeight *= this.ageDecay(currBaseTimestamp);

    currAuxWeight *= 3;

    this.score = Math.sqrt((double) baseSamples.size()) * currBaseWeight + currAuxWeight
        + (currAuxWeight + 0.1) * (currBaseWeight + 0.1);
  }

  public void addSample(LocationSample s) {
    // Samples with a negative type are silently dropped.
    if (s.getType() == 0) {
      baseSamples.add(s);
    } else if (s.getType() > 0) {
      auxSamples.add(s);
    }
  }

  /**
   * Falls linearly with the gap between the current seconds and the timestamp and is clamped to
   * 0.1..0.98. A gap of 2.592E06 gives 0.9, and a zero timestamp gives 0.1.
   */
  public final double recencyWeight(long timestamp_seconds) {
    if (timestamp_seconds == 0) {
      return 0.1;
    }

    double millis_cur = new Date().getTime() / 1000.0;

    double a = 1.0 + ((double) timestamp_seconds - millis_cur) / 2.592E07;
    if (a > 0.98D) {
      a = 0.98D;
    } else if (a <= 0.1D) {
      a = 0.1D;
    }

    return a;
  }

  /**
   * Halves for every 5.184E06 of gap: a gap of 1.0368E07 gives 0.25. A zero or future timestamp
   * gives 0.1.
   */
  public final double ageDecay(long timestamp_seconds) {
    if (timestamp_seconds == 0) {
      return 0.1;
    }
    double millis_cur = new Date().getTime() / 1000.0;
    double age_days = (millis_cur - (double) timestamp_seconds) / 5.184E06;
    if (age_days < 0) {

      return 0.1;
    } else {
      return 1.0 / Math.pow(2.0, age_days);
    }
  }

  /**
   * Returns 1.5 for readings in 1..70 or -69..-1 and 1.0 otherwise, including 0 and -70.
   * rssiWeightFallback applies the same rule to base samples.
   */
  public final double rssiWeight(int rssi) {
    if ((rssi > 0 && rssi <= 70) || (rssi < 0 && rssi > -70)) {
      return 1.5;
    }
    return 1.0;
  }

  public final double rssiWeightFallback(int rssi) {
    if ((rssi > 0 && rssi <= 70) || (rssi < 0 && rssi > -70)) {
      return 1.5;
    }
    return 1.0;
  }
}
