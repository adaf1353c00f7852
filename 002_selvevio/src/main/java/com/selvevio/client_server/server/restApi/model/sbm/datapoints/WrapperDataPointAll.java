/*
 * Wraps a DataPoint to give it value-based equality and hashing, keyed on the fields that identify
 * each subtype. Director actors and sensors are keyed on device, instance and class name, actor
 * and sensor groups on name and class name, and MQTT topics on name alone. The subtype is chosen
 * by a chain of instanceof tests. equals and hashCode walk that chain in the same order, so equal
 * wrappers get equal hashes. Any other subtype is equal only to the same wrapper object.
 */
package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;

import java.util.Objects;

public class WrapperDataPointAll {

    private DataPoint dataPoint;

    public WrapperDataPointAll(DataPoint dataPoint) {
        this.dataPoint = dataPoint;
    }

    /**
     * Returns the data point held by this wrapper; equality and hash are not stored but computed
     * on each call from its current fields.
     */
    public DataPoint unwrap(){
        return this.dataPoint;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WrapperDataPointAll that = (WrapperDataPointAll) o;
        // Actors match when both sides are actors with equal device, instance and class name,
        // where Objects.equals treats two nulls as equal; for example two actors on one device
        // with instance 2 and the same class name are equal whatever their other fields hold.
        if(this.dataPoint instanceof DataPointSmartDirectorActor & that.dataPoint instanceof DataPointSmartDirectorActor ) {
            DataPointSmartDirectorActor thisDataPoint = (DataPointSmartDirectorActor) this.dataPoint;
            DataPointSmartDirectorActor thatDataPoint = (DataPointSmartDirectorActor) that.dataPoint;
            return Objects.equals(thisDataPoint.getDevice(), thatDataPoint.getDevice()) &&
                    Objects.equals(thisDataPoint.getInstance(), thatDataPoint.getInstance()) &&
                    Objects.equals(thisDataPoint.getDataPointClassName(), thatDataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointSmartDirectorSensor && that.dataPoint instanceof DataPointSmartDirectorSensor){

                DataPointSmartDirectorSensor thisDataPoint = (DataPointSmartDirectorSensor) this.dataPoint;
                DataPointSmartDirectorSensor thatDataPoint = (DataPointSmartDirectorSensor) that.dataPoint;
                return Objects.equals(thisDataPoint.getDevice(), thatDataPoint.getDevice()) &&
                        Objects.equals(thisDataPoint.getInstance(), thatDataPoint.getInstance()) &&
                        Objects.equals(thisDataPoint.getDataPointClassName(), thatDataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointSmartDirectorSensorGroup){
            return Objects.equals((this.dataPoint).getName(),(that.dataPoint).getName()) &&
                    Objects.equals(this.dataPoint.getDataPointClassName(), that.dataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointSmartDirectorActorGroup){
            return Objects.equals((this.dataPoint).getName(),(that.dataPoint).getName()) &&
                    Objects.equals(this.dataPoint.getDataPointClassName(), that.dataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointMqttTopic && that.dataPoint instanceof DataPointMqttTopic){
            DataPointMqttTopic thisDataPoint = (DataPointMqttTopic) this.dataPoint;
            DataPointMqttTopic thatDataPoint = (DataPointMqttTopic) that.dataPoint;
            return Objects.equals(thisDataPoint.getName(), thatDataPoint.getName());
        }
        else{
            // Unlisted subtypes, and mismatched pairs that reach this point, compare unequal.
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each branch hashes the same fields its equals branch compares, so Objects.hash over
        // device, instance and class name gives equal actors equal hashes.
        if(this.dataPoint instanceof DataPointSmartDirectorActor){
            DataPointSmartDirectorActor thisDataPoint = (DataPointSmartDirectorActor) this.dataPoint;
           return Objects.hash(thisDataPoint.getDevice(), thisDataPoint.getInstance(), thisDataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointSmartDirectorSensor){
            DataPointSmartDirectorSensor thisDataPoint = (DataPointSmartDirectorSensor) this.dataPoint;
            return Objects.hash(thisDataPoint.getDevice(), thisDataPoint.getInstance(), thisDataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointSmartDirectorSensorGroup){
            return Objects.hash((this.dataPoint).getName(), this.dataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointSmartDirectorActorGroup){
            return Objects.hash((this.dataPoint).getName(), this.dataPoint.getDataPointClassName());
        }
        else if(this.dataPoint instanceof DataPointMqttTopic){
            DataPointMqttTopic thisDataPoint = (DataPointMqttTopic) this.dataPoint;
            return Objects.hash(thisDataPoint.getName());
        }else{
           // The fixed -1 still keeps the hash contract, because unlisted subtypes are equal only
           // to their own wrapper.
           return -1;
        }

    }
}
