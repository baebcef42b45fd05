-- The person table and a few people
CREATE TABLE person (
    oid DECIMAL(19,0) NOT NULL PRIMARY KEY,
    version INTEGER NOT NULL,
    firstName VARCHAR(32) NOT NULL,
    lastName VARCHAR(32) NOT NULL,
    phoneNumber VARCHAR(32) NOT NULL
);
INSERT INTO person VALUES (1, 0, 'John', 'Smith', '555-0101');
INSERT INTO person VALUES (2, 0, 'Jane', 'Smith', '555-0102');
INSERT INTO person VALUES (3, 0, 'Bob', 'Brown', '555-0103');
INSERT INTO person VALUES (4, 0, 'Alice', 'Baker', '555-0104');
INSERT INTO person VALUES (5, 0, 'Carl', 'Young', '555-0105');
