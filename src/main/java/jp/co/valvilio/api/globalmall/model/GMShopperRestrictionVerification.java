/*
 * Holds one verification rule: a target string, an operator and an operand, plus a MultiLang error
 * message. Gson fills the fields from JSON, where the message key is error_message. The rule is
 * parceled as a Bundle in which the operator is stored by its enum constant name and rebuilt with
 * valueOf.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopperRestrictionVerification implements Parcelable {

    public static final Creator<GMShopperRestrictionVerification> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopperRestrictionVerification( in );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GMShopperRestrictionVerification[size];
        }
    };

    /**
     * The JSON and bundle keys are both error_message, not the field name.
     */
    @SerializedName( value = "error_message" )
    private MultiLang errorMessage;

    @SerializedName( value = "operand" )
    private String operand;

    /**
     * Gson maps the JSON string GREATER_THAN_EQUAL to the constant through its SerializedName.
     */
    @SerializedName( value = "operator" )
    private Operator operator;

    @SerializedName( value = "target" )
    private String target;

    public GMShopperRestrictionVerification( Parcel in ) {
        Bundle bundle = in.readBundle( MultiLang.class.getClassLoader() );
        errorMessage = bundle.getParcelable( "error_message" );
        operand = bundle.getString( "operand" );
        // A missing operator name is restored as null; valueOf throws on an unknown name.
        String operatorName = bundle.getString( "operator" );
        operator = operatorName == null ? null : Operator.valueOf( operatorName );
        target = bundle.getString( "target" );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        Bundle bundle = new Bundle();
        bundle.putParcelable( "error_message", errorMessage );
        bundle.putString( "operand", operand );
        // A null operator is stored as a null name.
        bundle.putString( "operator", operator == null ? null : operator.name() );
        bundle.putString( "target", target );
        dest.writeBundle( bundle );
    }

    public MultiLang getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage( MultiLang errorMessage ) {
        this.errorMessage = errorMessage;
    }

    public String getOperand() {
        return operand;
    }

    public void setOperand( String operand ) {
        this.operand = operand;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator( Operator operator ) {
        this.operator = operator;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget( String target ) {
        this.target = target;
    }

    /**
     * It declares a single constant, GREATER_THAN_EQUAL. Its JSON name and its Java name are the
     * same, so the JSON value and the name stored in the parcel are identical strings.
     */
    public enum Operator {
        @SerializedName( value = "GREATER_THAN_EQUAL" )
        GREATER_THAN_EQUAL,
    }

}
